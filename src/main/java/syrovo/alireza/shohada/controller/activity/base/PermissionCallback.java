/*
 * Callback contract whose isDone result tells ActivityPermission when to discard it.
 */
package syrovo.alireza.shohada.controller.activity.base;

public interface PermissionCallback {
    boolean isDone();
}
