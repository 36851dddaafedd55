// Stand-in for the in-app update library's update mode (shortened name h.a.a.a.a.a).
package h.a.a.a.a;

public enum a {
    FLEXIBLE,
    IMMEDIATE
}
