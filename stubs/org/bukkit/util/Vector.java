// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.util;

public class Vector {

	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector multiply(double m) {
		return new Vector(x * m, y * m, z * m);
	}

	/** Each part rounded to two places, whole numbers without a point: (0, 1, -2). */
	@Override
	public String toString() {
		return "(" + num(x) + ", " + num(y) + ", " + num(z) + ")";
	}

	private static String num(double v) {
		v = Math.round(v * 100) / 100.0 + 0.0;
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}
}
