/*
 * Models a server reply as either a failure with an integer code and optional detail, or a
 * campaign result.
 */
package app.offerwall

/**
 * [공개클래스]
 * 서버 응답을 전달하기 위한 클래스입니다.
 */
sealed class Outcome {

    class Failure(
        private val code: Int,
        private val detail: String?
    ) : Outcome() {
        fun getCode(): Int = this.code

        fun getDetail(): String? = this.detail
    }

    class CampaignResult(
        private val usn: String,
        private val flag: Boolean,
        private val campaignKeyList: ArrayList<*>
    ) : Outcome() {

        /**
         * Returns the stored list itself, not a copy, so callers share it.
         */
        fun getCampaignKeys(): ArrayList<*> = this.campaignKeyList

        fun isFlag(): Boolean = this.flag

        fun getUsn(): String = this.usn
    }
}
