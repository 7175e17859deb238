package com.privora.ninjagallery.configs;

/**
 * Reads the integer expressions the balance files hold, such as "20 * 45" or "250": whole
 * numbers with + - * / and parentheses.
 */
public final class NpcBalanceMath {

    private NpcBalanceMath() {}

    /**
     * Returns the value of the expression, or the fallback when the text is null, empty, not such
     * an expression, or divides by zero.
     */
    public static int evalToInt(String expr, int fallback) {
        if (expr == null) return fallback;
        try {
            Parser p = new Parser(expr.replaceAll("\\s+", ""));
            long v = p.sum();
            if (p.pos != p.s.length() || v > Integer.MAX_VALUE || v < Integer.MIN_VALUE) return fallback;
            return (int) v;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static final class Parser {
        final String s;
        int pos;

        Parser(String s) { this.s = s; }

        long sum() {
            long v = product();
            while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                v = s.charAt(pos++) == '+' ? v + product() : v - product();
            }
            return v;
        }

        long product() {
            long v = factor();
            while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
                v = s.charAt(pos++) == '*' ? v * factor() : v / factor();
            }
            return v;
        }

        long factor() {
            if (pos < s.length() && s.charAt(pos) == '-') { pos++; return -factor(); }
            if (pos < s.length() && s.charAt(pos) == '(') {
                pos++;
                long v = sum();
                if (pos >= s.length() || s.charAt(pos++) != ')') throw new IllegalArgumentException(s);
                return v;
            }
            int start = pos;
            while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
            return Long.parseLong(s.substring(start, pos));
        }
    }
}
