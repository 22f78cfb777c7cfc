package app.errors

/**
 * UI에서 사용자에게 보여줄 메시지 유형.
 *
 * - [Toast]: 짧은 안내 메시지 (Toast)
 * - [Dialog]: 사용자 액션이 필요한 대화 상자
 */
sealed class UiMessage {
    /** Toast로 보여줄 문자열 리소스 */
    data class Toast(val resId: Int) : UiMessage()

    /** 다이얼로그로 보여줄 문자열 리소스 */
    data class Dialog(val resId: Int) : UiMessage()
}
