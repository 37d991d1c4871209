/*
 * Declares three GETs, each a JSON file under ApiClient's base URL, which Gson parses into the
 * matching response model.
 */
package api;

import model.ContentResponse;
import model.FeaturedResponse;
import model.LinksResponse;
import retrofit2.Call;
import retrofit2.http.GET;

/** The backend's three requests. */
public interface ApiService {
    @GET("links.json")
    Call<LinksResponse> getLinks();

    @GET("content.json")
    Call<ContentResponse> getContent();

    @GET("featured.json")
    Call<FeaturedResponse> getFeaturedItems();
}
