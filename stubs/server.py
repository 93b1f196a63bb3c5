# Stand-in for the app's server: answers the API's GET /resources?category=&search=&page= from
# resources.json beside this file, on this machine's loopback (port 8080, or the first argument).
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

RESOURCES = json.loads((Path(__file__).parent / "resources.json").read_text())
PAGE_SIZE = 10


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/resources":
            return self.send_error(404)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        category, search = query.get("category", ""), query.get("search", "").lower()
        found = [r for r in RESOURCES
                 if category in ("", r["category"]) and search in r["title"].lower()]
        page = int(query.get("page", 1))
        body = json.dumps(found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
