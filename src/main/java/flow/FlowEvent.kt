package flow

/** An event of a member sign-in or join flow (a step's action, result or event), sent to the flow's handler. */
interface FlowEvent
