/*
 * Posts an EmailSignupRequest as JSON to the signup endpoint's /email segment through the shared
 * AuthInterceptor_, reading no reply body.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.EmailSignupRequest;

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class SignupClient_ implements SignupClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  /**
   * Jackson is the only converter, so the signup request is written as JSON. The shared
   * interceptor is put on a fresh interceptor list.
   */
  public SignupClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//signup";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public void email(EmailSignupRequest request) {
    HttpEntity<Object> requestEntity;
    requestEntity = new HttpEntity<Object>(request);
    // The cast chooses the Class overload of exchange, and the null type means the reply is not
    // read. An error status still throws.
    restTemplate.exchange(rootUrl.concat("/email"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
