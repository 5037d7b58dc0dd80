package live.cricket.cricbuzz.cricinfo;

import android.app.Application;
import android.content.Context;

import com.a.a.b.g_2;

public class CricketApplication extends Application {

	static public boolean paused = false;

	public static void initImageLoader(Context context) {
		com.a.a.b.h config = new com.a.a.b.j(context)
				.a(Thread.NORM_PRIORITY - 2)
				.a()
				.a(new com.a.a.a.a.b.c())
				.b(50 * 1024 * 1024) // 50 Mb
				.a(com.a.a.b.a.h.LIFO)
				.b();
		g_2.a().a(config);

	}
	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoader(getApplicationContext());
	}

}
