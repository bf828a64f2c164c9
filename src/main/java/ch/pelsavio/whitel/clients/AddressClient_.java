/*
 * Wraps a RestTemplate that exchanges JSON with the address endpoint. getAddress reads the current
 * value as an AddressResponse, and postAddress sends an AddressRequest without reading a reply.
 * Both calls pass through the shared AuthInterceptor_ that the constructor installs.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.AddressRequest;
import ch.pelsavio.whitel.dtos.AddressResponse;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class AddressClient_ implements AddressClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Clearing the default converters leaves Jackson as the only one, so request and response bodies
   * are handled only as JSON. The interceptor list is replaced with a fresh list before the shared
   * AuthInterceptor_ is added.
   */
  public AddressClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//address";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public AddressResponse getAddress() {
    ResponseEntity<AddressResponse> responseEntity;
    // Under the default error handler, a 4xx or 5xx status throws from exchange, so getBody runs
    // only on success. The body can still be null when the server sends none.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, AddressResponse.class);
    return responseEntity.getBody();
  }

  @Override
  public void postAddress(AddressRequest address) {
    HttpEntity<Object> requestEntity;
    requestEntity = new HttpEntity<Object>(address);
    // The cast picks the Class overload of exchange, and a null response type means no reply body
    // is read.
    restTemplate.exchange(rootUrl.concat("/"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
