package application;

import com.jallero.commonLibary.application.BaseApplication;

/**
 * The application class registered in the manifest.
 */
public class MyApplication extends BaseApplication {
}
