/*
 * Reads stores as JSON through the shared AuthInterceptor_. getStores returns the full list, and
 * getStore returns one store by id. Both share the RestTemplate built in the constructor, whose
 * only converter is Jackson.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.models.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class StoreClient_ implements StoreClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public StoreClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//stores";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<Store> getStores() {
    ResponseEntity<List<Store>> responseEntity;
    // The type reference keeps List<Store> at runtime so that Jackson maps each element to a
    // Store. An empty reply gives null.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<Store>>() {});
    return responseEntity.getBody();
  }

  @Override
  public Store getStore(int id) {
    ResponseEntity<Store> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    // The id fills the {id} placeholder. For example, 21 requests rootUrl followed by /21.
    urlVariables.put("id", id);
    responseEntity = restTemplate.exchange(rootUrl.concat("/{id}"), HttpMethod.GET, null, Store.class, urlVariables);
    // Returns null for an empty body. An error status throws from exchange before this line is
    // reached.
    return responseEntity.getBody();
  }
}
