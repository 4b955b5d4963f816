/*
 * Callback that receives an integer error code and a string of result contents.
 */
package unnamed;

public interface ResultListener {
    void onResult(int errorCode, String contents);
}
