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
import f.e.i_2
import f.h.d_2
import f.h.f_2
import f.i.k
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import f.f.b as lastElement
import f.i.a_2.Companion as Whitespace

/** Spinners, the clearcut logging task and gate, and the f.* progression, range and text helpers. */
class HelpersTest : AppTestBase() {
    @Test
    fun spinnerFactoryTypesAnimateAndDraw() {
        val kinds = listOf(DefaultSpinner::class, PulseSpinner::class, ScaleSpinner::class, ShapeSpinner::class,
            ShapeSpinner::class, ShapeSpinner::class, NoSpinner::class, DotCircleSpinner::class, BarSpinner::class,
            ArcSpinner::class, FadingSpinner::class, RotatingSpinner::class, DefaultSpinner::class)
        for ((type, kind) in (0..12).zip(kinds)) {
            val spinner = SpinnerFactory.createSpinner(type)
            assertEquals(kind, spinner::class)
            if (spinner is ShapeSpinner) assertEquals(type, spinner.count)
            var updates = 0
            spinner.listener = Spinner.Listener { updates++ }
            spinner.color = Color.BLUE
            spinner.setSize(200, 200)
            spinner.init()
            spinner.start()
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            val canvas = Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
            spinner.draw(canvas)
            val drawn = shadowOf(canvas).run { pathPaintHistoryCount + circlePaintHistoryCount + arcPaintHistoryCount }
            assertEquals("type $type", kind != NoSpinner::class, updates > 0 && drawn > 0)
        }
        // Why the factory's shape cases could fall through: a polygon needs 3 corners.
        assertThrows(SpinnerException::class.java) { ShapeSpinner(2) }
    }

    @Test
    fun clearcutTaskLogsItsEventAndGateLetsOneCallThroughPer30s() {
        LogEventTask(DynamiteClearcutLogger(), 7, ClearcutEvent("scan", "qr")).run()
        assertEquals("7 scan: qr", ShadowLog.getLogsForTag("ClearcutLogger").single().msg)

        val gate = ThrottleGate(1.0)
        assertTrue(gate.tryAcquire())
        assertFalse(gate.tryAcquire())
        gate.lastTime -= 29_000
        assertFalse(gate.tryAcquire())
        gate.lastTime -= 1_000
        assertTrue(gate.tryAcquire())
        assertFalse(gate.tryAcquire())
    }

    @Test
    fun progressionRangeAndTextHelpers() {
        assertEquals(7, lastElement(1, 9, 3))
        assertEquals(3, lastElement(-5, 6, 4))
        assertEquals(2, lastElement(10, 1, -4))
        assertThrows(IllegalArgumentException::class.java) { lastElement(1, 9, 0) }

        assertEquals(listOf(1, 2, 3), d_2(1, 3).toList())
        assertEquals(listOf(4), d_2(4, 4).toList())
        assertTrue(2 in d_2(1, 3) && 4 !in d_2(1, 3))
        assertTrue(d_2(3, 1).isEmpty() && d_2(3, 1).toList().isEmpty())
        assertThrows(NoSuchElementException::class.java) { d_2.EMPTY.iterator().next() }
        assertEquals(d_2.EMPTY, d_2(5, 2))
        assertEquals(d_2.EMPTY.hashCode(), d_2(5, 2).hashCode())
        assertNotEquals(d_2(1, 2), d_2(1, 3))

        with(f_2) {
            assertEquals(listOf(5, 4, 3), (5 c 3).toList())
            assertEquals(listOf(5, 4), listOf(5, 3).map { it.a(4) })
            assertEquals(listOf(4, 3), listOf(5, 3).map { it.b(4) })
        }
        with(i_2) { assertEquals(listOf(3, 2, 1), mutableListOf(1, 2, 3).apply { a() }) }
        with(Whitespace) { assertEquals(listOf(true, true, true, false), listOf(' ', '\t', '\u00A0', 'x').map { it.a() }) }
        with(k) {
            assertTrue("Hello".a(1, "xELLy", 1, 3, true))
            assertFalse("Hello".a(1, "xELLy", 1, 3, false))
        }
    }
}
