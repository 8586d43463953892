package app.api;

/** The word service's Retrofit interface; ApiServiceHolder creates it, and nothing calls it yet. */
public interface WordService {
}
