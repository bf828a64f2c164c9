/*
 * Reads news articles as JSON through the shared AuthInterceptor_. The no-argument getNews returns
 * the whole list, and getNews(int) returns one article by id. Both overloads share the
 * RestTemplate built in the constructor, whose only converter is Jackson.
 */
package ch.pelsavio.whitel.clients;

import android.content.Context;

import ch.pelsavio.whitel.models.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class NewsClient_ implements NewsClient {
  private String rootUrl;

  private RestTemplate restTemplate;

  public NewsClient_(Context context) {
    rootUrl = "https://api.rewards.example/api/v1//articles";
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    restTemplate.getInterceptors().add(AuthInterceptor_.getInstance_(context));
  }

  @Override
  public List<News> getNews() {
    ResponseEntity<List<News>> responseEntity;
    // The type reference keeps List<News> at runtime so that each element is mapped to a News. An
    // empty reply gives null.
    responseEntity = restTemplate.exchange(rootUrl.concat("/"), HttpMethod.GET, null, new ParameterizedTypeReference<List<News>>() {});
    return responseEntity.getBody();
  }

  @Override
  public News getNews(int id) {
    ResponseEntity<News> responseEntity;
    HashMap<String, Object> urlVariables;
    urlVariables = new HashMap<String, Object>();
    // The id fills the {id} placeholder. For example, 12 requests rootUrl followed by /12.
    urlVariables.put("id", id);
    // The reply is mapped into a single News. An error status for an unknown id throws from
    // exchange rather than returning null.
    responseEntity = restTemplate.exchange(rootUrl.concat("/{id}"), HttpMethod.GET, null, News.class, urlVariables);
    return responseEntity.getBody();
  }
}
