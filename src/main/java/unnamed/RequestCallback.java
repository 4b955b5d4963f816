package unnamed;

/**
 * Callback of HttpRequester's requests: a string value tagged with a task id and a result code.
 */
public interface RequestCallback {
    void onEvent(long taskID, int code, String value);
}
