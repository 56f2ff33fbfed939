package app.util;

import java.io.Serializable;

/**
 * Marker interface for serializable entities.
 *
 */
public interface Entity extends Serializable {

}
