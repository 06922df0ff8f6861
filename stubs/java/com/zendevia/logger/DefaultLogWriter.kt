// Stand-in for the outside SDK's com.zendevia.logger.DefaultLogWriter: where the SDK writes its
// log lines; the host or the library gives the writer.
package com.zendevia.logger

interface DefaultLogWriter {
    fun i(message: () -> String)
}
