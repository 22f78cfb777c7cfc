package app.offerwall

/**
 * [내부클래스]
 * 통신간 에러 DTO 클래스입니다.
 */
internal class CodedException(
    private val code: Int,
    private val detail: String? = null
) : Exception() {

    /**
     * Pairs the numeric failure code with an optional detail, which may be null.
     */
    fun getCode(): Int = this.code

    fun getDetail(): String? = this.detail
}
