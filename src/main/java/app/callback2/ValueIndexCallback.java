/*
 * Delivers a Serializable item together with an integer index in one call.
 */
package app.callback2;

import java.io.Serializable;

public interface ValueIndexCallback {
    void onValueIndex(Serializable item, int index);
}
