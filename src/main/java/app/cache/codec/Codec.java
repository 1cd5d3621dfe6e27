/*
 * Two-way conversion between values of type T and a stored form R.
 */
package app.cache.codec;

public interface Codec<T, R> {

    R encode(T value);

    T decode(R value);
}
