/*
 * Abstract subclass of the app's base activity that adds no members.
 */
package unnamed;

public abstract class BaseActivity extends com.lantavan.goodname.ui.activity.BaseActivity {
}
