/*
 * Checked exception that can also carry a task identifier alongside its message.
 */
package com.valralio.api.model.exception;

public class PermissionGrantException extends Exception {
    private static final long serialVersionUID = 3026128635643046814L;
    private String taskId;

    /**
     * Leaves taskId null.
     */
    public PermissionGrantException() {
        super();
    }

    public PermissionGrantException(String message, String taskId) {
        super(message);
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
