// Stand-in for OneSignal's email subscription state (shortened name f.o.m0).
package f.o;

public class m0 {
    public final String emailAddress;

    public m0(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
