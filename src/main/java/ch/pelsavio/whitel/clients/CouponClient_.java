/*
 * Fetches the coupon list as JSON. The RestTemplate's only converter is Jackson, and each request
 * passes through the shared AuthInterceptor_.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.models.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class CouponClient_ implements CouponClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Jackson is the sole converter, so the reply must be JSON. The interceptor list is rebuilt so
   * that it holds just the shared AuthInterceptor_.
   */
  public CouponClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//coupons";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<Coupon> getCoupons() {
    ResponseEntity<List<Coupon>> responseEntity;
    // The anonymous ParameterizedTypeReference subclass keeps the List<Coupon> element type at
    // runtime, so Jackson builds Coupon objects rather than plain maps. An empty reply gives null,
    // and an error status throws from exchange.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<Coupon>>() {});
    return responseEntity.getBody();
  }
}
