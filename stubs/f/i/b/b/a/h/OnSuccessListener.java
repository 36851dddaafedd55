// Stand-in for Play Core's tasks OnSuccessListener (its shortened name is not used by the app).
package f.i.b.b.a.h;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
