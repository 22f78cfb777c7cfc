/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.valralio.service.data.request.member;

public abstract class MemberRequestBase {
}
