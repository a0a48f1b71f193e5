// get_html_content: the app's script for an offer's page, added to the page's head once it has loaded.
