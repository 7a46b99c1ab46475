/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt. */
package com.oblelio.fusionsdk.helper;

import java.util.HashMap;

public class FsLocalSaveHelper {
    private static final FsLocalSaveHelper INSTANCE = new FsLocalSaveHelper();
    private HashMap<String, String> fsLoginExts;

    public static FsLocalSaveHelper getInstance() {
        return INSTANCE;
    }

    public void setFsLoginExts(HashMap<String, String> exts) {
        this.fsLoginExts = exts;
    }
}
