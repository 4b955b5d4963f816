package unnamed;

import java.io.File;

/**
 * Opens the preferences files kept in one directory.
 */
public class FilePrefs {
    private final String dirPath;

    public FilePrefs(String dirPath) {
        this.dirPath = dirPath;
    }

    public PrefsStore getPreferences(String name, int mode) {
        return new PrefsStore(new File(dirPath, name + ".prefs"));
    }
}
