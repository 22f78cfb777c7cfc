/*
 * Supplies a SocialPreferHelper; implementers decide how it is created or shared.
 */
package account2

interface SocialPreferProvider {
    fun getSocialPreferHelper(): SocialPreferHelper
}
