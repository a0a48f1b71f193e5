package semantics

/**
 * An action supported by accessibility services.
 */
data class AccessibilityAction<T : Function<Boolean>>
/**
 * @param label the label of this action.
 * @param action the function that performs this action.
 */
(
    /**
     * the label of this action.
     */
    val label: String?,

    /**
     * the function that performs this action.
     */
    val action: T?
)
