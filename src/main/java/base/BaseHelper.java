package base;

/**
 * Base of the project's static helpers, such as permissions.PermissionHelper.
 */
public abstract class BaseHelper {
}
