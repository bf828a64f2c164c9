/*
 * Talks to two link-code paths under the API root, with Jackson as the only converter and the
 * shared AuthInterceptor_ on every request. request posts an EmailUpdateRequest to the
 * request-link-code path and reads nothing back. link puts a code into the confirm-link-code path
 * and returns the LoginResponse the server sends.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.dtos.EmailUpdateRequest;
import ch.pelsavio.whitel.dtos.LoginResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class LinkAccountClient_ implements LinkAccountClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public LinkAccountClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1/";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public LoginResponse link(String code) {
    ResponseEntity<LoginResponse> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    // The code fills the {code} placeholder. For example, "AB12" requests rootUrl followed by
    // /confirm-link-code/AB12.
    urlVariables.put("code", code);
    // The reply is mapped into a LoginResponse. It is null for an empty body, and an error status
    // throws from exchange.
    responseEntity = restTemplate.exchange(rootUrl.concat("/confirm-link-code/{code}"), HttpMethod.GET, null, LoginResponse.class, urlVariables);
    return responseEntity.getBody();
  }

  @Override
  public void request(EmailUpdateRequest request) {
    HttpEntity<Object> requestEntity;
    requestEntity = new HttpEntity<Object>(request);
    // The cast selects the Class overload of exchange, and a null type means the reply body is
    // ignored.
    restTemplate.exchange(rootUrl.concat("/request-link-code"), HttpMethod.POST, requestEntity, (Class<Void>) null);
  }
}
