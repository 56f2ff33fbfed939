/*
 * Carries an int code and an optional payload of type T to BaseMvpFragment's event handlers. The
 * payload stays null when only a code is given.
 */
package e.h.a.a.mvp;

public class EventMessage<T> {

    public int code;
    public T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
