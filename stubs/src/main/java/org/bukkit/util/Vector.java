// Stand-in for the Bukkit API: a direction or a velocity.
package org.bukkit.util;

public class Vector {
    private double x, y, z;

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

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    /**
     * Bukkit formats vectors as x,y,z without parentheses or spaces.
     */
    @Override
    public String toString() {
        // Adding 0.0 shows -0.0 as 0.0
        return "(" + (x + 0.0) + ", " + (y + 0.0) + ", " + (z + 0.0) + ")";
    }
}
