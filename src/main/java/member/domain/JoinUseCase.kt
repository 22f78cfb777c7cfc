package member.domain

/**
 * Marks the use cases of the member sign-in and join flow (login, join, SMS and member queries),
 * so the flow can hold them under one type.
 */
interface JoinUseCase
