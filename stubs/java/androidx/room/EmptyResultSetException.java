// Stands in for androidx.room.EmptyResultSetException of room-rxjava2, which the package registry
// does not serve: the error a single-row Single reports when its query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
