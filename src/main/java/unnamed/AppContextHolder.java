package unnamed;

import android.content.Context;

import com.lantavan.goodname.BabyNameApplication;

/**
 * Hands out the application's context to code that has none of its own.
 */
public final class AppContextHolder {
    private static AppContextHolder instance;

    public Context context;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        // 每次取当前的 Application, 进程内它只有一个
        instance.context = BabyNameApplication.getAppContext();
        return instance;
    }
}
