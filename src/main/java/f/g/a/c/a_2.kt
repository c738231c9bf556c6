package f.g.a.c

/**
 * Marker interface without members.
 */
interface a_2
