/*
 * Lists prizes, fetches one by id, and buys one by id, all as JSON through the shared
 * AuthInterceptor_. getPrizes and getPrize are GETs. buy is a POST with an empty body that returns
 * the Coupon from the reply. All three share the RestTemplate built in the constructor.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.models.Coupon;
import ch.pelsavio.whitel.models.Prize;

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

public final class PrizeClient_ implements PrizeClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public PrizeClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//prizes";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<Prize> getPrizes() {
    ResponseEntity<List<Prize>> responseEntity;
    // The anonymous type reference keeps List<Prize> at runtime, so Jackson builds Prize objects.
    // An empty reply gives null.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<Prize>>() {});
    return responseEntity.getBody();
  }

  @Override
  public Prize getPrize(int id) {
    ResponseEntity<Prize> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    urlVariables.put("id", id);
    // The id fills the {id} placeholder. For example, 3 requests rootUrl followed by /3, and the
    // reply is mapped into one Prize.
    responseEntity = restTemplate.exchange(rootUrl.concat("/{id}"), HttpMethod.GET, null, Prize.class, urlVariables);
    return responseEntity.getBody();
  }

  @Override
  public Coupon buy(int id) {
    MultiValueMap formData;
    HttpEntity<Object> requestEntity;
    ResponseEntity<Coupon> responseEntity;
    HashMap<String, Object> urlVariables;
    // The empty map becomes the request body. Jackson is the only converter, so it is written as
    // an empty JSON object and not as form fields.
    formData = new LinkedMultiValueMap();
    requestEntity = new HttpEntity<Object>(formData);
    urlVariables = new HashMap<String, Object>();
    urlVariables.put("id", id);
    // For example, id 5 posts to rootUrl followed by /buy/5. The reply is mapped into a Coupon,
    // and an error status throws from exchange.
    responseEntity = restTemplate.exchange(rootUrl.concat("/buy/{id}"), HttpMethod.POST, requestEntity, Coupon.class, urlVariables);
    return responseEntity.getBody();
  }
}
