/*
 * Marker type for replaced-package callbacks; it declares no methods at all.
 */
package common.app.receiver.listener;

public interface PackageReplacedListener {
}
