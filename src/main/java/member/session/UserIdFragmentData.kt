/*
 * An immutable pair of a user id and a status, compared by value.
 */
package member.session

data class UserIdFragmentData(val userId: String, val userStatus: String)
