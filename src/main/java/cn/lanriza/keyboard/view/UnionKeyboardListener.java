/*
 * Receives the secure keyboard's events, one method per event, each given its event type string.
 */
package cn.lanriza.keyboard.view;

/**
 * 安全键盘的事件回调，参数为事件类型（UnionSecurityKeyboard.EVENT_*）
 */
public interface UnionKeyboardListener {

    void onInput(String eventType);

    void onInputFull(String eventType);

    void onDelete(String eventType);

    void onClear(String eventType);

    void onShow(String eventType);

    void onDismiss(String eventType);

    void onConfirm(String eventType);
}
