/*
 * Posts a PaymentIntentRequest as JSON and returns the PaymentIntentSecret that the server sends
 * back. The request goes through the shared AuthInterceptor_ installed in the constructor.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.PaymentIntentRequest;
import ch.pelsavio.whitel.dtos.PaymentIntentSecret;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class PaymentClient_ implements PaymentClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Jackson is the only converter, so both the request and the PaymentIntentSecret reply are
   * handled as JSON. The interceptor list holds only the shared AuthInterceptor_.
   */
  public PaymentClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public PaymentIntentSecret getPaymentIntent(PaymentIntentRequest request) {
    HttpEntity<Object> requestEntity;
    ResponseEntity<PaymentIntentSecret> responseEntity;
    requestEntity = new HttpEntity<Object>(request);
    // The path segment /payment-intent is appended to rootUrl, and the reply is mapped by Jackson.
    // getBody is null for an empty reply, and an error status throws instead of returning.
    responseEntity = restTemplate.exchange(rootUrl.concat("/payment-intent"), HttpMethod.POST, requestEntity, PaymentIntentSecret.class);
    return responseEntity.getBody();
  }
}
