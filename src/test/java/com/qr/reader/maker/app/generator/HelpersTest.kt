/*
 * Runs every spinner type that SpinnerFactory makes: each one gets a listener, a colour and a
 * size, is started, animated for half a second and drawn on a canvas. The test also checks that a
 * two-sided ShapeSpinner is refused. A second test checks the line LogEventTask writes to the log,
 * and how often ThrottleGate lets a call through when its clock is moved back by hand.
 */
package com.qr.reader.maker.app.generator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.clearcut.LogEventTask
import app.clearcut.ThrottleGate
import app.spinner.*
import app.spinner.exception.SpinnerException
import app.spinner.factory.SpinnerFactory
import app.vision.ClearcutEvent
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Spinners, and the clearcut logging task and gate. */
class HelpersTest : AppTestBase() {
    @Test
    fun spinnerFactoryTypesAnimateAndDraw() {
        // Indexed by factory type 0 to 12. Types 3, 4 and 5 give ShapeSpinner, 6 gives NoSpinner,
        // and both 0 and 12 give DefaultSpinner.
        val kinds = listOf(DefaultSpinner::class, PulseSpinner::class, ScaleSpinner::class, ShapeSpinner::class,
            ShapeSpinner::class, ShapeSpinner::class, NoSpinner::class, DotCircleSpinner::class, BarSpinner::class,
            ArcSpinner::class, FadingSpinner::class, RotatingSpinner::class, DefaultSpinner::class)
        for ((type, kind) in (0..12).zip(kinds)) {
            val spinner = SpinnerFactory.createSpinner(type)
            assertEquals(kind, spinner::class)
            // A ShapeSpinner's corner count equals its type, so type 4 draws four corners.
            if (spinner is ShapeSpinner) assertEquals(type, spinner.count)
            var updates = 0
            spinner.listener = Spinner.Listener { updates++ }
            spinner.color = Color.BLUE
            spinner.setSize(200, 200)
            spinner.init()
            spinner.start()
            // Half a second of main-looper time lets the animation post updates to the listener.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            val canvas = Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
            spinner.draw(canvas)
            val drawn = shadowOf(canvas).run { pathPaintHistoryCount + circlePaintHistoryCount + arcPaintHistoryCount }
            // Every kind except NoSpinner must both notify the listener and draw a path, circle or
            // arc. For NoSpinner, at least one of the two stays zero.
            assertEquals("type $type", kind != NoSpinner::class, updates > 0 && drawn > 0)
        }
        // Why the factory's shape cases could fall through: a polygon needs 3 corners.
        assertThrows(SpinnerException::class.java) { ShapeSpinner(2) }
    }

    @Test
    fun clearcutTaskLogsItsEventAndGateLetsOneCallThroughPer30s() {
        LogEventTask(DynamiteClearcutLogger(), 7, ClearcutEvent("scan", "qr")).run()
        // The logged line is the number, then the event's name, a colon and its value, under the
        // tag ClearcutLogger.
        assertEquals("7 scan: qr", ShadowLog.getLogsForTag("ClearcutLogger").single().msg)

        val gate = ThrottleGate(1.0)
        assertTrue(gate.tryAcquire())
        assertFalse(gate.tryAcquire())
        // The clock is moved back instead of waiting. After 29 seconds the gate stays shut; one
        // more second, 30 in all, opens it once.
        gate.lastTime -= 29_000
        assertFalse(gate.tryAcquire())
        gate.lastTime -= 1_000
        assertTrue(gate.tryAcquire())
        assertFalse(gate.tryAcquire())
    }
}
