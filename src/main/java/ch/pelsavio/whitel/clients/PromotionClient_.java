/*
 * Lists promotions, fetches one by id, and claims one by id, all as JSON through the shared
 * AuthInterceptor_. The list and single fetches are GETs. claim is a POST with an empty body whose
 * reply is returned as a Coupon. All three use the one RestTemplate set up in the constructor.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.models.Coupon;
import ch.pelsavio.whitel.models.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class PromotionClient_ implements PromotionClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * The default converters are dropped in favour of Jackson alone, and the interceptor list is
   * rebuilt to hold only the shared AuthInterceptor_.
   */
  public PromotionClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//promotions";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<Promotion> getPromotions() {
    ResponseEntity<List<Promotion>> responseEntity;
    // The type reference keeps List<Promotion> at runtime, so each element becomes a Promotion. An
    // empty reply gives null.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<Promotion>>() {});
    return responseEntity.getBody();
  }

  @Override
  public Promotion getPromotion(int id) {
    ResponseEntity<Promotion> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    urlVariables.put("id", id);
    // The id fills the {id} placeholder. For example, 8 requests rootUrl followed by /8, and the
    // reply is mapped into one Promotion.
    responseEntity = restTemplate.exchange(rootUrl.concat("/{id}"), HttpMethod.GET, null, Promotion.class, urlVariables);
    return responseEntity.getBody();
  }

  @Override
  public Coupon claim(int id) {
    MultiValueMap formData;
    HttpEntity<Object> requestEntity;
    ResponseEntity<Coupon> responseEntity;
    HashMap<String, Object> urlVariables;
    // The body is an empty map. With Jackson as the only converter, it is sent as an empty JSON
    // object.
    formData = new LinkedMultiValueMap();
    requestEntity = new HttpEntity<Object>(formData);
    urlVariables = new HashMap<String, Object>();
    urlVariables.put("id", id);
    // For example, id 4 posts to rootUrl followed by /claim/4. The reply is mapped into a Coupon,
    // and an error status throws instead of returning.
    responseEntity = restTemplate.exchange(rootUrl.concat("/claim/{id}"), HttpMethod.POST, requestEntity, Coupon.class, urlVariables);
    return responseEntity.getBody();
  }
}
