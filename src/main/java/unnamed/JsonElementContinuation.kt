/*
 * Reads one JSON element as a restartable suspend step. It peeks at the next token, then reads a
 * primitive, an array or an object. Only the object read can suspend, and on resumption its result
 * is returned.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class JsonElementContinuation(val reader: TreeReader, completion: ContinuationHandle) :
    SuspendStep(3, completion), Lambda3 {
    var resumed = false
    var scope: RecursionScope? = null

    /**
     * Each call builds a fresh instance carrying the recursion scope, so calls share no state.
     */
    override fun invoke(value: Any?, unit: Any?, completion: Any?): Any? {
        val recursionScope = value as RecursionScope
        unit as Unit
        val continuation = completion as ContinuationHandle
        val block = JsonElementContinuation(reader, continuation)
        block.scope = recursionScope
        return block.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val lexer = reader.lexer as TokenLexer
        val recursionScope = scope
        var outcome = result
        // Re-entry after readObject suspended, so the result holds the object or a failure to
        // rethrow.
        if (resumed) {
            RuntimeSupport.throwOnFailure(outcome)
        } else {
            RuntimeSupport.throwOnFailure(outcome)
            val token = lexer.peekToken()
            if (token.toInt() == 1) {
                return reader.readPrimitive(true)
            }
            if (token.toInt() == 0) {
                return reader.readPrimitive(false)
            }
            if (token.toInt() != 6) {
                if (token.toInt() != 8) {
                    TokenLexer.fail(lexer, "Can't begin reading element, unexpected token", 0, 6)
                }
                return reader.readArray()
            }
            // Set before calling so that a later resume takes the first branch.
            scope = null
            resumed = true
            outcome = reader.readObject(recursionScope, this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return outcome as JsonNode?
    }
}
