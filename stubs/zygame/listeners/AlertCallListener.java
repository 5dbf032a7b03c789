package zygame.listeners;

import zygame.dialog.Alert;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public interface AlertCallListener {
    Boolean onOk(Alert alert);
    Boolean onCannel(Alert alert);
}
