/*
 * Holds three composable lambdas with the same body. Each lays out a Row holding a 1 dp divider
 * and then the content passed in as innerTextField. Because they are vals of an object, each
 * lambda is created once and reused on every call.
 */
package com.velnedex.ballybet.features.devconfig.maintenance.views

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import f0.b0_2
import Z.c_2

internal object ComposableSingletons {
    object MaintenanceComponentKt {
        val dividerRowLambdaA: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
            Row(
                verticalAlignment = c_2.a_2.l,
            ) {
                // Listed before innerTextField, so the divider is laid out ahead of the caller's
                // content in the row; zero startIndent starts it at the row's leading edge.
                Divider(
                    Modifier.align(c_2.a_2.l),
                    color = b0_2.b,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                innerTextField()
            }
        }

        /**
         * Same body as dividerRowLambdaA; editing one lambda leaves the other two unchanged.
         */
        val dividerRowLambdaB: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
            Row(
                verticalAlignment = c_2.a_2.l,
            ) {
                Divider(
                    Modifier.align(c_2.a_2.l),
                    color = b0_2.b,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                innerTextField()
            }
        }

        /**
         * A third copy of the same body, kept as its own instance.
         */
        val dividerRowLambdaC: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
            Row(
                verticalAlignment = c_2.a_2.l,
            ) {
                Divider(
                    Modifier.align(c_2.a_2.l),
                    color = b0_2.b,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                innerTextField()
            }
        }
    }
}
